// Stand-in for the NIM UIKit: tells a TAdapter which row holder shows each position.
package com.netease.nim.uikit.common.adapter;

public interface TAdapterDelegate {
    Class<? extends TViewHolder> viewHolderAtPosition(int position);
}
