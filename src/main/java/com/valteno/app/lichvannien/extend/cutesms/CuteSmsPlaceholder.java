/*
 * Empty package-private class with no fields or methods.
 */
package com.valteno.app.lichvannien.extend.cutesms;

class CuteSmsPlaceholder {}
