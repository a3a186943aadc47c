/*
 * Copies a parsing loadable's source, spec, type, parser and current result into a new loadable
 * whose result can then be replaced with setResult.
 */
package com.bitmovin.player.http;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

public class ManifestLoadableWrapper<T> extends ParsingLoadable<T> {
    public ManifestLoadableWrapper(ParsingLoadable<T> parsingLoadable) {
        super(parsingLoadable.dataSource.dataSource, parsingLoadable.dataSpec, parsingLoadable.type, parsingLoadable.parser);
        this.result = parsingLoadable.getResult();
    }

    public void setResult(T result) {
        this.result = result;
    }
}
