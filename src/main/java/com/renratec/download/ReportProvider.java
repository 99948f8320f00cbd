/*
 * Exposes an HttpResponse4 and an Opener through two getters.
 */
package com.renratec.download;

public interface ReportProvider {
    HttpResponse4 getResponse();
    Opener getSettings();
}
