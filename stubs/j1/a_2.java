// Stands in for the shrunk library type of the request that NotificationUtils.handle takes (an
// abstract member that no class implements); no caller builds or reads one, so it has no members.
package j1;

public final class a_2 {
}
