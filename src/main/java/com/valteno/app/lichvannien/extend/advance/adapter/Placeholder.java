/*
 * Declares an empty package-private class with no members.
 */
package com.valteno.app.lichvannien.extend.advance.adapter;

class Placeholder {

}
