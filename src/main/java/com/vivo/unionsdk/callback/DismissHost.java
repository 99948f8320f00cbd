package com.vivo.unionsdk.callback;

/**
 * What the login and pay dismiss tasks are run for.
 */
interface DismissHost {
}
