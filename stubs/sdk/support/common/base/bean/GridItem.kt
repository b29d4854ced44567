// Stand-in for sdk.support.common.base.bean.GridItem: one cell of a titled grid (a header with an
// icon, or a plain entry).
package sdk.support.common.base.bean

class GridItem {
    var name: String = ""
    var isHeader: Boolean = false
    var iconRes: Int = 0
}
