/*
 * Declares a class with no properties, constructor parameters or methods.
 */
package com.obnedor.orbissdk.model.config.v1

class PageInformation {

}
