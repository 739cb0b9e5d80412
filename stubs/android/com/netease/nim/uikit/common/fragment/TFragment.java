// Stand-in for the NIM UIKit: the base of its fragments (a support-library Fragment).
package com.netease.nim.uikit.common.fragment;

import android.support.v4.app.Fragment;

public abstract class TFragment extends Fragment {
}
