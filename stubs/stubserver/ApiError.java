// Stands in for the error answers of the app's Parse server: HTTP status plus the Parse error body
// {"code": N, "error": "..."}.
package stubserver;

final class ApiError extends RuntimeException {
    static final int INVALID_LOGIN = 101;
    static final int NOT_ALLOWED = 119;
    static final int INVALID_EMAIL = 125;
    static final int CLOUD_FUNCTION = 141;
    static final int USERNAME_MISSING = 200;
    static final int PASSWORD_MISSING = 201;
    static final int USERNAME_TAKEN = 202;
    static final int EMAIL_TAKEN = 203;
    static final int EMAIL_NOT_FOUND = 205;
    static final int INVALID_SESSION = 209;

    final int status;
    final int code;

    ApiError(int status, int code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    static ApiError bad(int code, String message) {
        return new ApiError(400, code, message);
    }

    static ApiError notFound(String message) {
        return new ApiError(404, INVALID_LOGIN, message);
    }
}
