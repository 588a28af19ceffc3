// Stand-in for ShareSDK's Platform: a place to share to, known by its name.
package cn.sharesdk.framework;

public abstract class Platform {

	public abstract String getName();
}
