/*
 * One status line of a task, whose text leveled messages overwrite.
 */
package t3.utils.progress;

class TaskLine {
    ProgressTask parent;
    String text;
    final ProgressTask owner;


    TaskLine(ProgressTask owner, ProgressTask parent, String text) {
        this.owner = owner;
        this.parent = parent;
        this.text = text;
    }
}
