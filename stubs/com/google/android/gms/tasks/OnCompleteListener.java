// Stand-in for Google Play services' OnCompleteListener (com.google.android.gms.tasks), written from
// the Firebase calls of this app.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
