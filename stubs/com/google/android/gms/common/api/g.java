// Stand-in for Play Services' Result: what a pending call ends with.
package com.google.android.gms.common.api;

public interface g {
}
