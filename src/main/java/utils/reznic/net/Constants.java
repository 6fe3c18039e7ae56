package utils.reznic.net;

import framework.reznic.net.utils.ConstantsAPI;

/**
 * The game's constants: the state, view and dialog enums live in ConstantsAPI and are reached
 * through this class.
 */
public class Constants extends ConstantsAPI {

}
