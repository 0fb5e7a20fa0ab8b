/*
 * Test stand-in for Android's PdfRenderer, whose native part Robolectric lacks: the page count is
 * that of the file's page objects; pages are 300 x 200 points and draw nothing.
 */
package com.alridex.veda.activities;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    @RealObject
    private PdfRenderer realRenderer;
    private int pageCount;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // Reads the whole descriptor so that pages can be counted in the raw bytes.
        byte[] bytes = new FileInputStream(input.getFileDescriptor()).readAllBytes();
        // ISO-8859-1 maps each byte to one char, so binary content cannot break decoding. The \b
        // lets /Type /Page match but not /Type /Pages, the page tree node, because s continues the
        // word.
        Matcher page = Pattern.compile("/Type\\s*/Page\\b").matcher(new String(bytes, StandardCharsets.ISO_8859_1));
        while (page.find()) {
            pageCount++;
        }
        // Input with no page object is refused, so callers get an IOException for anything that is
        // not a PDF.
        if (pageCount == 0) {
            throw new IOException("not a PDF");
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Builds a real Page through its constructor by reflection; ShadowPage turns that
        // constructor into a no-op, so no native page is opened.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return 300;
        }

        @Implementation
        protected int getHeight() {
            return 200;
        }

        /**
         * Leaves the destination bitmap untouched, so a rendered page keeps whatever the caller
         * had filled it with.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
