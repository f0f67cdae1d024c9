// Stand-in for the SDK's list item marker: an item a multi-type list adapter shows.
package com.ss.android.ugc.aweme.base.itemview;

public interface ListItem {
}
