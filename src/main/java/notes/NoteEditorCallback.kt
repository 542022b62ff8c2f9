package notes

/**
 * The host of the note editor's list: CallbackDispatcher kind 26 hands it to the add button's click
 * action (actions.ClickAction kind 20). No member of it is called in the tree.
 */
interface NoteEditorCallback
