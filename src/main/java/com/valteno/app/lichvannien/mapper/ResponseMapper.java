/*
 * Converts one Origin value into a Target value through map.
 */
package com.valteno.app.lichvannien.mapper;

public interface ResponseMapper<Origin, Target> {

    Target map(Origin origin);

}
