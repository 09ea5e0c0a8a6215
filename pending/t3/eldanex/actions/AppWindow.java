package t3.eldanex.actions;

public class AppWindow {
}
