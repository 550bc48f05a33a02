/*
 * Data for one category grid cell: text, key, summary and selection flag, read by
 * InfoMoreCategoryAdapter.
 */
package com.vivo.sdkplugin.activity;

final class CategoryItem {
	boolean selected = false;
	String key = null;
	String summary = null;
	String text = null;
	
	private CategoryItem(InfoMoreListHelper helper) {}
	CategoryItem(InfoMoreListHelper helper, byte tag) { this(helper); }
}
