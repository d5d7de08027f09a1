package com.landafen.rtdgdx.yyyfds.edsdxs

/** The walk/bike navigation engine in use. */
enum class NaviEngine {
    NONE, BIKENAVI, WALKNAVI
}
