package com.renratec.download;

import java.util.Map;

/** Gives extra fields for the reports of one kind. */
public interface ExtraProvider {
    Map<String, Object> getExtras();
}
