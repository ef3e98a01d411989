/*
 * Checks that Tools.changeStr turns both %u and % escapes into characters and leaves unescaped
 * text unchanged.
 */
package com.gallevia.gaozhongshici;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ToolsTest {

    @Test
    public void changeStrDecodesBothEscapesAndKeepsPlainText() {
        assertEquals("xABy诗", Tools.changeStr("x%u0041%42y%u8BD7"));
        assertEquals("无转义", Tools.changeStr("无转义"));
    }
}
