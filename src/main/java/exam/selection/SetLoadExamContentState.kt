/*
 * Action carrying each content-loading state emitted after a loading-button click.
 */
package exam.selection

data class SetLoadExamContentState(val state: LoadExamContentState) : Action()
