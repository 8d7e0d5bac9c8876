// Stand-in for Play Services' ClientSettings: none of these callers reads a setting.
package com.google.android.gms.common.internal;

public class o {
}
