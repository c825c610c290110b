// Stand-in for the mode of a shrunk library's options value (not served under this name): DEFAULT
// is the only mode the code names.
package g9;

public enum d_2 {
    DEFAULT
}
