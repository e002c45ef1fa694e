// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves.
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
