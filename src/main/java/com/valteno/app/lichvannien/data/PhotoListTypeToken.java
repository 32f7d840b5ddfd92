package com.valteno.app.lichvannien.data;

import com.google.gson.reflect.TypeToken;
import com.valteno.app.lichvannien.photo.PhotoSettings;

import java.util.ArrayList;

/**
 * The subclass captures ArrayList<PhotoSettings> so Gson can rebuild the typed list.
 */
class PhotoListTypeToken extends TypeToken<ArrayList<PhotoSettings>> {

    final CalendarCenter center;

    PhotoListTypeToken(CalendarCenter center) {
        super();
        this.center = center;
    }
}
