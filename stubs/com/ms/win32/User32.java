// Stand-in for the old browser JVM's com.ms.win32.User32, its binding to the Win32 window calls. There are no
// Win32 windows here: each call does nothing and returns 0.
package com.ms.win32;

import com.ms.dll.Callback;

public final class User32 {

	public static int CallWindowProc(int wndProc, int hwnd, int msg, int wParam, int lParam) {
		return 0;
	}

	public static int GetWindowLong(int hwnd, int index) {
		return 0;
	}

	public static int SetWindowLong(int hwnd, int index, int value) {
		return 0;
	}

	public static int SetWindowLong(int hwnd, int index, Callback wndProc) {
		return 0;
	}

	public static int SetCursor(int cursor) {
		return 0;
	}

	/**
	 * Win32 SetCursorPos returns nonzero when the cursor moves; false here reads as a failure.
	 */
	public static boolean SetCursorPos(int x, int y) {
		return false;
	}

	public static int LoadCursor(int instance, int cursorName) {
		return 0;
	}

	public static int SendMessage(int hwnd, int msg, int wParam, int lParam) {
		return 0;
	}
}
