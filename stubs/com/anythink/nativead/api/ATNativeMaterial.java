// Stand-in for the AnyThink ad SDK for runs/tests here (a plain replacement written from its callers).
package com.anythink.nativead.api;

public class ATNativeMaterial {
}
