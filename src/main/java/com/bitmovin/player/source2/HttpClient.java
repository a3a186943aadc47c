/*
 * Declares a suspending HTTP POST whose Continuation is typed to RequestException, plus the static
 * bridge that fills in default header and timeout values when a caller omits them.
 */
package com.bitmovin.player.source2;

import java.net.URL;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

public interface HttpClient {
    public static final class DefaultImpls {
        public static Object post$default(HttpClient httpClient, URL url, ContentType contentType, Map map, String body, Long timeout, Continuation continuation, int mask, Object superCall) {
            if (superCall == null) {
                // Mask bit 4 marks headers as omitted and gives an empty map, and bit 16 marks
                // timeout as omitted and gives 30000. For example, mask 20 replaces both.
                return httpClient.post(url, contentType, (mask & 4) != 0 ? MapsKt.emptyMap() : map, body, (mask & 16) != 0 ? Long.valueOf(30000L) : timeout, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: post");
        }
    }

    Object post(URL url, ContentType contentType, Map<String, String> headers, String body, Long timeout, Continuation<? super RequestException> continuation);
}
