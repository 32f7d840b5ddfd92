/*
 * Checks LuhnUtil's XOR encrypt and decrypt round trip on Vietnamese text, and its check-digit
 * appending.
 */
package app.util.validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LuhnUtilTest {

    @Test
    public void xorCipherRoundTripsVietnameseText() {
        String plain = "Ngày Hoàng Đạo: giờ Tý, Sửu";
        String enc = LuhnUtil.xorEncrypt(plain, "k3y");
        assertNotEquals(plain, enc);
        assertEquals(plain, LuhnUtil.xorDecrypt(enc, "k3y"));
    }

    @Test
    public void checkDigitIsAppendedToNumbersOnly() {
        // A string of digits comes back with one digit appended; a string holding a letter gives
        // null instead.
        assertEquals("12345670", LuhnUtil.appendCheckDigit("1234567"));
        assertNull(LuhnUtil.appendCheckDigit("12a4"));
    }
}
