package ir.evriren.token;

/** Kind of a {@link Token}; three-character tokens are R, five-character tokens are D. */
public enum TokenKind {
	D,
	R,
	/**
	 * L, C, U and T are set only through Token(char, TokenKind), which carries one character.
	 */
	L,
	C,
	U,
	T
}
