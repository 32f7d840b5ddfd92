/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.valteno.app.lichvannien.richinfo;

class RichInfoHelper {
}
