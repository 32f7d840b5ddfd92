/*
 * Reuses ResponseMapper's contract under this package, adding no methods.
 */
package com.valteno.app.lichvannien.mapper2;

public interface Mapper<Origin, Target> extends com.valteno.app.lichvannien.mapper.ResponseMapper<Origin, Target> {
}
