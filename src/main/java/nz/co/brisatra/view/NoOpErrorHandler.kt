package nz.co.brisatra.view

/**
 * Error handler that ignores the error
 */
internal val NoOpErrorHandler: (Throwable) -> Unit = { }
