// Stand-in for the circle / community module (com.example.circleandburst), which no registry serves:
// a plain empty page in place of the module's.
package com.example.circleandburst.fragment;

import androidx.fragment.app.Fragment;

public class JHCommunityMainFragment extends Fragment {
}
