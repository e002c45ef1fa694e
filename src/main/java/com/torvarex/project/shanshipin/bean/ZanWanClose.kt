/*
 * Class with no fields or members, so only its type carries meaning.
 */
package com.torvarex.project.shanshipin.bean

class ZanWanClose constructor()
