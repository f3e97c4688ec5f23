/*
 * Callback the listener queue invokes with the completed task; the success and failure notifiers
 * implement it.
 */
package com.draneren.block.resource.mcpe;

interface CompletionListener<TResult> {
    void onComplete(Task<TResult> task);
}
