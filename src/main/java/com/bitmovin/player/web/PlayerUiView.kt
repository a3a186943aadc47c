/*
 * Hosts a WebView that overlays the player view with an HTML player UI and passes player events to
 * it as JavaScript calls. Construction creates and attaches the WebView, builds two handler maps
 * and attaches the GUI handlers to the player view. It then calls setPlayer, which attaches the
 * cast handlers to the player and loads player-ui.html from the assets with the configured CSS and
 * JS URLs. Events are queued until the page calls uiReady, then replayed in order through
 * fireEvent. release detaches the handlers, destroys the WebView and disposes the JavaScript
 * bridge.
 */
package com.bitmovin.player.web

import android.graphics.Color
import android.os.Build
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.config.DefaultScopeProvider
import com.bitmovin.player.config.DeviceInfo
import com.bitmovin.player.config.PlayerProvider
import com.bitmovin.player.config.PlayerProviderKt.create
import com.bitmovin.player.subtitlejson.GsonFactory
import com.bitmovin.player.util.TimeUtils
import com.bitmovin.player.ui.CustomMessageHandler
import com.google.android.gms.cast.framework.CastContext
import java.util.Collections
import kotlin.reflect.KClass

private val logger = EventUtils.getLogger()

internal class PlayerUiView(private val playerView: PlayerView) : UiCallbacks {
    private var player: Player? = null
    private var jsBridge: PlayerWebInterface? = null

    // False until the page calls uiReady, and reset by setPlayer and release. While it is false,
    // dispatchEvent queues events instead of sending them.
    private var uiReady = false
    // Offsets reported through setUiSizes and applied by getUiTop and getUiBottom.
    private var uiTopOffset = 0.0
    private var uiBottomOffset = 0.0

    private val webViewFactory: PlayerProvider = create()
    // Null when the factory returns no WebView, and every later use checks for that. The
    // transparent background lets the player view show through. JavaScript is enabled because
    // events and size requests reach the page through evaluateJs.
    private var webView: WebView? =
            webViewFactory.createWebView(playerView.context)?.apply {
                this.background = null
                this.setBackgroundColor(Color.TRANSPARENT)
                this.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

                playerView.addView(this)

                this.settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    allowFileAccess = true
                }
            }

    // Cast handlers are attached to the Player and GUI handlers to the PlayerView. The same lambda
    // instances are stored so that off can remove exactly what on added.
    private val castEventHandlers = hashMapOf<KClass<out Event>, (Event) -> Unit>()
    private val guiEventHandlers = hashMapOf<KClass<out Event>, (Event) -> Unit>()

    // A synchronized FIFO of events that arrived before the page was ready, drained by
    // flushEventCue.
    private val eventCue: MutableList<Event> = Collections.synchronizedList(mutableListOf<Event>())

    // Empty until loadPlayerUi finds a valid URL in the player's style config; release resets them
    // to empty.
    private var playerUiJs = ""
    private var playerUiCss = ""
    private var supplementalPlayerUiCss = ""

    init {
        setupEventHandlers()
        attachGuiListeners()

        setPlayer(playerView.player)
    }

    // With top 0, height 1080 and a bottom offset of 100 this returns 980. It returns 0.0 when
    // there is no WebView.
    fun getUiBottom(): Double {
        return webView?.run {
            this.top + this.height - uiBottomOffset
        }
                ?: 0.0
    }

    fun getUiTop(): Double {
        return webView?.run { this.top + uiTopOffset } ?: 0.0
    }

    val isUiVisible: Boolean
        get() {
            return webView?.visibility == View.VISIBLE
        }

    // Listeners are detached while player is still set, so the current player loses its cast
    // handlers before the view goes away.
    fun release() {
        detachCastListeners()
        detachGuiListeners()

        uiReady = false

        webView?.let {
            playerView.removeView(it)
            it.destroy()
            webView = null
        }

        jsBridge?.dispose()
        jsBridge = null

        playerUiJs = ""
        playerUiCss = ""
        supplementalPlayerUiCss = ""
    }

    // Registers the handler's interface under BMPCustomMessageHandler, or only removes the old one
    // if it has none. The handler is given the WebView only when it has an interface.
    fun setMessageHandler(handler: CustomMessageHandler?) {
        webView?.let {
            addJsInterface(it, handler?.javascriptInterface, "BMPCustomMessageHandler")
            if (handler == null || handler.javascriptInterface == null) return

            handler.webView = it
        }
    }

    // An event is queued while the queue is non-empty, even after uiReady, so it cannot overtake
    // earlier queued events.
    private fun dispatchEvent(event: Event) {
        if (!uiReady || eventCue.size > 0) {
            eventCue.add(event)
        } else {
            emitEventToGui(event)
        }
    }

    // Each type maps to a plain forwarder to dispatchEvent. Later assignments to the same key
    // replace it, which is how the cast-specific handlers below take over.
    private fun registerListeners(
        handlerMap: MutableMap<KClass<out Event>, (Event) -> Unit>,
        eventTypes: List<KClass<out Event>>
    ) {
        eventTypes.map { type ->
            handlerMap[type] = { event -> dispatchEvent(event) }
        }
    }

    // The cast map first gets a forwarder for every type from getEventTypes, then five entries are
    // overridden. The GUI map gets forwarders for getPlayerEventTypes only.
    private fun setupEventHandlers() {
        castEventHandlers.clear()
        registerListeners(castEventHandlers, EventUtils.getEventTypes() as List<KClass<out Event>>)

        // A null device name is replaced by "remote device" in a new event that keeps the original
        // timestamp.
        castEventHandlers[PlayerEvent.CastStarted::class] = { originalEvent ->
            val event = (originalEvent as PlayerEvent.CastStarted).run {
                if (deviceName == null) {
                    PlayerEvent.CastStarted("remote device").also {
                        it.timestamp = this.timestamp
                    }
                } else {
                    this
                }
            }
            dispatchEvent(event)

            // A Ready event follows the cast start so that the UI renders while casting.
            dispatchEvent(PlayerEvent.Ready())
        }
        // Stopping a cast is followed by the same Ready event as starting one.
        castEventHandlers[PlayerEvent.CastStopped::class] = { event ->
            dispatchEvent(event)

            dispatchEvent(PlayerEvent.Ready())
        }
        // Same fallback as for CastStarted, applied to a copy of the cast payload.
        castEventHandlers[PlayerEvent.CastWaitingForDevice::class] = { originalEvent ->
            val event = (originalEvent as PlayerEvent.CastWaitingForDevice).run {
                if (castPayload.deviceName == null) {
                    PlayerEvent.CastWaitingForDevice(
                            castPayload.copy(deviceName = "remote device")
                    ).also {
                        it.timestamp = this.timestamp
                    }
                } else {
                    this
                }
            }
            dispatchEvent(event)
        }
        // INVISIBLE hides the UI during ads but keeps its layout. The event is still forwarded to
        // the page.
        castEventHandlers[PlayerEvent.AdBreakStarted::class] = { event ->
            webView?.visibility = View.INVISIBLE
            dispatchEvent(event)
        }
        castEventHandlers[PlayerEvent.AdBreakFinished::class] = { event ->
            webView?.visibility = View.VISIBLE
            dispatchEvent(event)
        }

        guiEventHandlers.clear()
        registerListeners(guiEventHandlers, EventUtils.getPlayerEventTypes() as List<KClass<out Event>>)
    }

    // Called once from init; only release detaches these, and setPlayer leaves them in place.
    private fun attachGuiListeners() {
        guiEventHandlers.forEach { (type, handler) ->
            playerView.on(type, handler)
        }
    }

    private fun detachGuiListeners() {
        guiEventHandlers.forEach { (type, handler) ->
            playerView.off(type, handler)
        }
    }

    // Does nothing when no player is set.
    private fun attachCastListeners() {
        player?.let { p ->
            castEventHandlers.forEach { (type, handler) ->
                p.on(type, handler)
            }
        }
    }

    private fun detachCastListeners() {
        player?.let { p ->
            castEventHandlers.forEach { (type, handler) ->
                p.off(type, handler)
            }
        }
    }

    // Does nothing unless the WebView exists and has a handler.
    fun requestUiSizes() {
        evaluateJs("requestUiSizes();")
    }

    // The exception is thrown from the runnable posted to the view, not inside this call.
    override fun onUnsupportedUiVersionDetected() {
        playerView.post {
            throw IllegalStateException(
                    "Unsupported Bitmovin Player UI used. " +
                            "Please use any Bitmovin Player UI 3.x.")
        }
    }

    override fun setUiSizes(top: Double, bottom: Double) {
        uiTopOffset = top
        uiBottomOffset = bottom
    }

    // The flag must be true before flushEventCue, or the flush would return without sending
    // anything. Sizes are requested once the queue is drained.
    override fun uiReady() {
        uiReady = true
        flushEventCue()
        requestUiSizes()
    }

    // Passing the current player is ignored. Otherwise the old player loses its cast handlers and
    // uiReady is reset because the page is reloaded. A CastStarted built here is queued until the
    // new page reports ready.
    fun setPlayer(player: Player?) {
        if (this.player == player) {
            return
        }

        detachCastListeners()

        uiReady = false
        this.player = player
        player?.let {
            attachCastListeners()

            // When the player is already casting, the UI is started with a cast started event.
            if (player.isCasting) {
                val deviceName = CastContext.getSharedInstance(playerView.context)
                        .sessionManager?.currentCastSession?.castDevice?.friendlyName
                dispatchEvent(PlayerEvent.CastStarted(deviceName ?: "remote device"))
            }
        }

        loadPlayerUi()
    }

    // Builds a call of the form fireEvent('<name>', '<json>'). The JSON is escaped so it can sit
    // inside a single-quoted JavaScript string.
    private fun emitEventToGui(event: Event) {
        val eventName = EventUtils.getEventName(event)
        val eventNameParam = "'$eventName', "

        val jsonString = GsonFactory.getGson().toJson(event)
        val jsonStringEscaped = TimeUtils.escapeForJs(jsonString)
        val jsonParam = "'$jsonStringEscaped');"
        val functionCall = "fireEvent($eventNameParam$jsonParam"

        evaluateJs(functionCall)

        logger.debug(
                "emitEventToGui. calling: $functionCall with: " + GsonFactory.getGson().toJson(event)
        )
    }

    // GONE, unlike the INVISIBLE used for ad breaks, also removes the view from layout.
    private fun setVisibilityOnHandler(webView: WebView, visible: Boolean) {
        webView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // The change is applied on the WebView's own handler.
    fun setVisible(visible: Boolean) {
        webView?.let {
            TimeUtils.runOnHandler(it.handler) {
                setVisibilityOnHandler(it, visible)
            }
        }
    }

    private fun loadUrlOnHandler(webView: WebView, url: String) {
        webView.loadUrl(url)
    }

    // Removes from the front, so events reach the page in the order they were dispatched; nothing
    // happens before uiReady.
    private fun flushEventCue() {
        if (uiReady) {
            while (eventCue.size > 0) {
                val event = eventCue.removeAt(0)
                emitEventToGui(event)
            }
        }
    }

    // Returns null when no player is set, and addJsInterface then just removes the old "Android"
    // bridge.
    private fun createJsBridge(): PlayerWebInterface? {
        val player = this.player ?: return null
        return PlayerWebInterface(
                player,
                playerView,
                this,
                player,
                DefaultScopeProvider()
        )
    }

    private fun addJsInterface(view: WebView, jsInterface: Any?, name: String) {
        // Any interface registered under this name is removed first; null is never added.
        view.removeJavascriptInterface(name)

        // The previous bridge is disposed whenever the "Android" interface is replaced.
        if ((jsInterface is PlayerWebInterface? || jsInterface == null) && name == "Android") {
            jsBridge?.dispose()
            // A null argument leaves jsBridge null after the old bridge has been disposed.
            jsBridge = jsInterface as? PlayerWebInterface
        }

        jsInterface?.let { view.addJavascriptInterface(jsInterface, name) }
    }

    // Loads the player ui html page from the assets dir
    private fun loadPlayerUi() {
        // Only values that pass isValidUrl are taken; a null or invalid value leaves the earlier
        // one in place.
        player?.let { p ->
            p.config.styleConfig.playerUiCss?.takeIf { EventUtils.isValidUrl(it) }?.let { playerUiCss = it }
            p.config.styleConfig.supplementalPlayerUiCss?.takeIf { EventUtils.isValidUrl(it) }
                ?.let { supplementalPlayerUiCss = it }
            p.config.styleConfig.playerUiJs?.takeIf { EventUtils.isValidUrl(it) }?.let { playerUiJs = it }
        }

        webView?.let { webView ->
            val encodedPlayerUiUrl =
                    "file:///android_asset/player-ui.html" +
                            "?uicss=${TimeUtils.escapeForJs(playerUiCss)}" +
                            "&uijs=${TimeUtils.escapeForJs(playerUiJs)}" +
                            "&supplementaluicss=${TimeUtils.escapeForJs(supplementalPlayerUiCss)}"

            // API 17 and lower render this WebView with a software layer.
            if (DeviceInfo.getSdkVersion() <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }

            // The bridge is registered before the page load is posted, so the page can reach it
            // once loaded; a WebView not yet attached runs the load once it is.
            addJsInterface(webView, createJsBridge(), "Android")
            webView.post { loadUrlOnHandler(webView, encodedPlayerUiUrl) }
        }
    }

    // JavaScript is silently dropped when the WebView is gone or has no handler yet, for example
    // before it is attached.
    private fun evaluateJs(js: String) {
        val webView = webView ?: return
        val handler = webView.handler ?: return
        TimeUtils.runOnHandler(handler) { runJs(js) }
    }

    private fun runJs(jsCall: String) {
        // The field is read again because release may clear it between the post in evaluateJs and
        // this run.
        val webView = webView
        if (webView == null) {
            logger.debug("sendJsToWebView. webView is null, so the js can not be send")
            return
        }

        // From API 19 evaluateJavascript is used; older versions run the code through a
        // javascript: URL.
        if (DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(jsCall, null)
        } else {
            webView.loadUrl("javascript:$jsCall")
        }
    }
}
