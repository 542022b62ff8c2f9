package app.bookmarks4

/** The screen the folder sheet's collectors (FragmentStateCollector, FragmentFlowCollector) report to. */
typealias FlowHost = FolderSelectSheet
