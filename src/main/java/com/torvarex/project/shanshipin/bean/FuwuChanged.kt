/*
 * Data class that wraps one mutable FuwuData value as its only field.
 */
package com.torvarex.project.shanshipin.bean

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.FuwuData

data class FuwuChanged(var data: FuwuData)
