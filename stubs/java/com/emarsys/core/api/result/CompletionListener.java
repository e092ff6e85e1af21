// Stand-in for the Emarsys SDK's CompletionListener (not served).
package com.emarsys.core.api.result;

public interface CompletionListener {
    void onCompleted(Throwable errorCause);
}
