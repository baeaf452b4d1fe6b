package app.wallpaper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import m.h0;

import p.c0;

public final class DownloadWriter<T> implements j.a.h_2<File> {
    public final c0 response;
    public final File file;

    @Override
    public final void a(j.a.g_2<File> emitter) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            h0 body = (h0) response.b;
            long contentLength = body.a();
            outputStream = new FileOutputStream(file);

            inputStream = body.k().h0();
            h.c.b.c.f0.h_2.o(inputStream, outputStream, 0, 2);

            // an unknown length (-1) is accepted, otherwise the written size must match
            if (contentLength == -1L || contentLength == file.length()) {
                j.a.r.e.c.b.a createEmitter = (j.a.r.e.c.b.a) emitter;
                // emit the file
                if (file == null) {
                    createEmitter.b(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
                } else if (!createEmitter.a()) {
                    createEmitter.e.e(file);
                }
                // complete and dispose
                if (!createEmitter.a()) {
                    try {
                        createEmitter.e.c();
                    } finally {
                        j.a.r.a.b.f(createEmitter);
                    }
                }
            } else {
                // Deleting the size-mismatched file keeps a truncated image from passing as a
                // complete download.
                file.delete();
                ((j.a.r.e.c.b.a) emitter).b(new Exception("Downloading error"));
            }
        } catch (Exception e) {
            // Failures while opening, copying or writing are reported to the emitter rather than
            // thrown to the caller.
            e.printStackTrace();
            ((j.a.r.e.c.b.a) emitter).b(e);
        } finally {
            // Both streams are closed on every path; either one stays null if it was never opened.
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    public DownloadWriter(c0 response, File file) {
        this.response = response;
        this.file = file;
    }
}
