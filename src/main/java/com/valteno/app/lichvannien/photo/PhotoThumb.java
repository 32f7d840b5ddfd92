package com.valteno.app.lichvannien.photo;

/**
 * Empty class that declares no fields, constructors or methods.
 */
public class PhotoThumb {
}
