// Stand-in for the AdMob SDK's AdSize: only the banner size that main asks for.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
