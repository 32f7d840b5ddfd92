package com.valteno.app.lichvannien.photo;

/**
 * Single-method callback interface that receives a PhotoThumb instance.
 */
public interface PhotoThumbClickListener {
    void onClicked(PhotoThumb thumb);
}
