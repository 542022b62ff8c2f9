package app.ui.branches

/** The branch picked on the chapter download sheet: [selected] indexes the sheet's branch states. */
class BranchSelection(var selected: Int)
