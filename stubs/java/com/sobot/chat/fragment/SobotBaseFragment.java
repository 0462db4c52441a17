// Stand-in for the Sobot (智齿) customer-service SDK (not served by any registry): the base of its
// fragments.
package com.sobot.chat.fragment;

import android.support.v4.app.Fragment;

public class SobotBaseFragment extends Fragment {
}
