/**
 * Stand-in for the TopOn ad SDK's NativeAd (not the real SDK): an empty type; the app only declares
 * a field of it.
 */
package com.anythink.nativead.api;

public class NativeAd {
}
