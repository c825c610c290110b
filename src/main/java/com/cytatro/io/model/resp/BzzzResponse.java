package com.cytatro.io.model.resp;

import com.cytatro.io.model.Bzzz;
import com.cytatro.core.model.dto.User;

/**
 * Reply body carrying a token, a user, and Bzzz items as a list or single.
 */
public class BzzzResponse extends ErrorCodeHolder {

	public String token;

	public User user;

    public Bzzz[] bzzzs;

    public Bzzz bzzz;

    /** The answer to a signature check: whether it is verified, and the server's timestamp and hash. */
    public Boolean verified;

    public String timestamp;

    public String hash;
}
