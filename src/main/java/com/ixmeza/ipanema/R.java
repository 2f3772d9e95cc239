package com.ixmeza.ipanema;

public final class R {

    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adUnitId = 0x7f010001;
        public static final int cameraBearing = 0x7f010003;
        public static final int cameraTargetLat = 0x7f010004;
        public static final int cameraTargetLng = 0x7f010005;
        public static final int cameraTilt = 0x7f010006;
        public static final int cameraZoom = 0x7f010007;
        public static final int confirm_logout = 0x7f01001c;
        public static final int done_button_background = 0x7f010016;
        public static final int done_button_text = 0x7f010014;
        public static final int extra_fields = 0x7f010011;
        public static final int fetch_user_info = 0x7f01001d;
        public static final int fontName = 0x7f010022;
        public static final int is_cropped = 0x7f010021;
        public static final int login_text = 0x7f01001e;
        public static final int logout_text = 0x7f01001f;
        public static final int mapType = 0x7f010002;
        public static final int multi_select = 0x7f010017;
        public static final int preset_size = 0x7f010020;
        public static final int radius_in_meters = 0x7f010018;
        public static final int results_limit = 0x7f010019;
        public static final int search_text = 0x7f01001a;
        public static final int show_pictures = 0x7f010010;
        public static final int show_search_box = 0x7f01001b;
        public static final int show_title_bar = 0x7f010012;
        public static final int title_bar_background = 0x7f010015;
        public static final int title_text = 0x7f010013;
        public static final int uiCompass = 0x7f010008;
        public static final int uiRotateGestures = 0x7f010009;
        public static final int uiScrollGestures = 0x7f01000a;
        public static final int uiTiltGestures = 0x7f01000b;
        public static final int uiZoomControls = 0x7f01000c;
        public static final int uiZoomGestures = 0x7f01000d;
        public static final int useViewLifecycle = 0x7f01000e;
        public static final int zOrderOnTop = 0x7f01000f;
    }


    public static final class color {
        public static final int com_facebook_blue = 0x7f05000c;
        public static final int com_facebook_loginview_text_color = 0x7f050010;
        public static final int com_facebook_picker_search_bar_background = 0x7f05000a;
        public static final int com_facebook_picker_search_bar_text = 0x7f05000b;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f05000e;
        public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f05000d;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f05000f;
        public static final int common_action_bar_splitter = 0x7f050009;
        public static final int common_signin_btn_dark_text_default = 0x7f050000;
        public static final int common_signin_btn_dark_text_disabled = 0x7f050002;
        public static final int common_signin_btn_dark_text_focused = 0x7f050003;
        public static final int common_signin_btn_dark_text_pressed = 0x7f050001;
        public static final int common_signin_btn_default_background = 0x7f050008;
        public static final int common_signin_btn_light_text_default = 0x7f050004;
        public static final int common_signin_btn_light_text_disabled = 0x7f050006;
        public static final int common_signin_btn_light_text_focused = 0x7f050007;
        public static final int common_signin_btn_light_text_pressed = 0x7f050005;
        public static final int common_signin_btn_text_dark = 0x7f050011;
        public static final int common_signin_btn_text_light = 0x7f050012;
    }


    public static final class dimen {
        public static final int com_facebook_loginview_compound_drawable_padding = 0x7f090008;
        public static final int com_facebook_loginview_padding_bottom = 0x7f090007;
        public static final int com_facebook_loginview_padding_left = 0x7f090004;
        public static final int com_facebook_loginview_padding_right = 0x7f090005;
        public static final int com_facebook_loginview_padding_top = 0x7f090006;
        public static final int com_facebook_loginview_text_size = 0x7f090009;
        public static final int com_facebook_picker_divider_width = 0x7f090001;
        public static final int com_facebook_picker_place_image_size = 0x7f090000;
        public static final int com_facebook_profilepictureview_preset_size_large = 0x7f09000c;
        public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f09000b;
        public static final int com_facebook_profilepictureview_preset_size_small = 0x7f09000a;
        public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f090003;
        public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f090002;
    }


    public static final class drawable {
        public static final int background = 0x7f020000;
        public static final int bg_agenda_detail = 0x7f020001;
        public static final int bg_bienvenidos = 0x7f020002;
        public static final int bg_bienvenidos_texto = 0x7f020003;
        public static final int bg_configuracion = 0x7f020004;
        public static final int border_bottom_blue = 0x7f020005;
        public static final int border_bottom_gray = 0x7f020006;
        public static final int border_textview = 0x7f020007;
        public static final int btn_8tracks = 0x7f020008;
        public static final int btn_agenda = 0x7f020009;
        public static final int btn_agenda_off = 0x7f02000a;
        public static final int btn_agenda_on = 0x7f02000b;
        public static final int btn_back = 0x7f02000c;
        public static final int btn_config = 0x7f02000d;
        public static final int btn_gps = 0x7f02000e;
        public static final int btn_radio = 0x7f02000f;
        public static final int btn_radio_fwd = 0x7f020010;
        public static final int btn_radio_pause = 0x7f020011;
        public static final int btn_radio_play = 0x7f020012;
        public static final int btn_radio_rev = 0x7f020013;
        public static final int btn_relax = 0x7f020014;
        public static final int button_logout = 0x7f020015;
        public static final int button_text = 0x7f020016;
        public static final int button_text_selected = 0x7f020017;
        public static final int cell_agenda_dia_highlighted = 0x7f020018;
        public static final int cell_agenda_dia_normal = 0x7f020019;
        public static final int cell_agenda_semana = 0x7f02001a;
        public static final int circle_radio = 0x7f02001b;
        public static final int circle_remaining_time = 0x7f02001c;
        public static final int com_facebook_button_blue = 0x7f02001d;
        public static final int com_facebook_button_blue_focused = 0x7f02001e;
        public static final int com_facebook_button_blue_normal = 0x7f02001f;
        public static final int com_facebook_button_blue_pressed = 0x7f020020;
        public static final int com_facebook_button_check = 0x7f020021;
        public static final int com_facebook_button_check_off = 0x7f020022;
        public static final int com_facebook_button_check_on = 0x7f020023;
        public static final int com_facebook_button_grey_focused = 0x7f020024;
        public static final int com_facebook_button_grey_normal = 0x7f020025;
        public static final int com_facebook_button_grey_pressed = 0x7f020026;
        public static final int com_facebook_close = 0x7f020027;
        public static final int com_facebook_inverse_icon = 0x7f020028;
        public static final int com_facebook_list_divider = 0x7f020029;
        public static final int com_facebook_list_section_header_background = 0x7f02002a;
        public static final int com_facebook_loginbutton_silver = 0x7f02002b;
        public static final int com_facebook_logo = 0x7f02002c;
        public static final int com_facebook_picker_default_separator_color = 0x7f02007a;
        public static final int com_facebook_picker_item_background = 0x7f02002d;
        public static final int com_facebook_picker_list_focused = 0x7f02002e;
        public static final int com_facebook_picker_list_longpressed = 0x7f02002f;
        public static final int com_facebook_picker_list_pressed = 0x7f020030;
        public static final int com_facebook_picker_list_selector = 0x7f020031;
        public static final int com_facebook_picker_list_selector_background_transition = 0x7f020032;
        public static final int com_facebook_picker_list_selector_disabled = 0x7f020033;
        public static final int com_facebook_picker_magnifier = 0x7f020034;
        public static final int com_facebook_picker_top_button = 0x7f020035;
        public static final int com_facebook_place_default_icon = 0x7f020036;
        public static final int com_facebook_profile_default_icon = 0x7f020037;
        public static final int com_facebook_profile_picture_blank_portrait = 0x7f020038;
        public static final int com_facebook_profile_picture_blank_square = 0x7f020039;
        public static final int com_facebook_top_background = 0x7f02003a;
        public static final int com_facebook_top_button = 0x7f02003b;
        public static final int com_facebook_usersettingsfragment_background_gradient = 0x7f02003c;
        public static final int common_signin_btn_icon_dark = 0x7f02003d;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f02003e;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02003f;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020040;
        public static final int common_signin_btn_icon_disabled_light = 0x7f020041;
        public static final int common_signin_btn_icon_focus_dark = 0x7f020042;
        public static final int common_signin_btn_icon_focus_light = 0x7f020043;
        public static final int common_signin_btn_icon_light = 0x7f020044;
        public static final int common_signin_btn_icon_normal_dark = 0x7f020045;
        public static final int common_signin_btn_icon_normal_light = 0x7f020046;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f020047;
        public static final int common_signin_btn_icon_pressed_light = 0x7f020048;
        public static final int common_signin_btn_text_dark = 0x7f020049;
        public static final int common_signin_btn_text_disabled_dark = 0x7f02004a;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f02004b;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f02004c;
        public static final int common_signin_btn_text_disabled_light = 0x7f02004d;
        public static final int common_signin_btn_text_focus_dark = 0x7f02004e;
        public static final int common_signin_btn_text_focus_light = 0x7f02004f;
        public static final int common_signin_btn_text_light = 0x7f020050;
        public static final int common_signin_btn_text_normal_dark = 0x7f020051;
        public static final int common_signin_btn_text_normal_light = 0x7f020052;
        public static final int common_signin_btn_text_pressed_dark = 0x7f020053;
        public static final int common_signin_btn_text_pressed_light = 0x7f020054;
        public static final int ic_launcher = 0x7f020055;
        public static final int ic_plusone_medium_off_client = 0x7f020056;
        public static final int ic_plusone_small_off_client = 0x7f020057;
        public static final int ic_plusone_standard_off_client = 0x7f020058;
        public static final int ic_plusone_tall_off_client = 0x7f020059;
        public static final int ico_facebook = 0x7f02005a;
        public static final int ico_facebook_white = 0x7f02005b;
        public static final int ico_gps_position = 0x7f02005c;
        public static final int ico_playlist_indicator = 0x7f02005d;
        public static final int ico_song = 0x7f02005e;
        public static final int ico_twitter = 0x7f02005f;
        public static final int ico_twitter_white = 0x7f020060;
        public static final int ico_volume_max = 0x7f020061;
        public static final int ico_volume_min = 0x7f020062;
        public static final int icon_melodie_off = 0x7f020063;
        public static final int icon_melodie_on = 0x7f020064;
        public static final int image_button_states = 0x7f020065;
        public static final int intro_ipanema_presenta = 0x7f020066;
        public static final int label_gps = 0x7f020067;
        public static final int label_melodie_name = 0x7f020068;
        public static final int logo = 0x7f020069;
        public static final int scrubber_control_disabled_holo = 0x7f02006a;
        public static final int scrubber_control_focused_holo = 0x7f02006b;
        public static final int scrubber_control_normal_holo = 0x7f02006c;
        public static final int scrubber_control_pressed_holo = 0x7f02006d;
        public static final int scrubber_control_selector_holo_light = 0x7f02006e;
        public static final int scrubber_primary_holo = 0x7f02006f;
        public static final int scrubber_progress_horizontal_holo_light = 0x7f020070;
        public static final int scrubber_secondary_holo = 0x7f020071;
        public static final int scrubber_track_holo_light = 0x7f020072;
        public static final int separador = 0x7f020073;
        public static final int slider_ball = 0x7f020074;
        public static final int title_configuracion = 0x7f020075;
        public static final int underline_enddot = 0x7f020076;
        public static final int underline_pix = 0x7f020077;
        public static final int user_facebook = 0x7f020078;
        public static final int user_twitter = 0x7f020079;
    }


    public static final class id {
        public static final int agendaFooter = 0x7f06000a;
        public static final int bienvenido1 = 0x7f06001e;
        public static final int bienvenido2 = 0x7f06001f;
        public static final int btn8Tracks = 0x7f060063;
        public static final int btn8tracksFAQ = 0x7f060078;
        public static final int btnAcoustic = 0x7f060072;
        public static final int btnAgenda = 0x7f06005f;
        public static final int btnBack = 0x7f060007;
        public static final int btnBares = 0x7f06004e;
        public static final int btnBoliches = 0x7f06004f;
        public static final int btnCalm = 0x7f060073;
        public static final int btnCerrarTerminosYCondiciones = 0x7f060024;
        public static final int btnChill = 0x7f06006f;
        public static final int btnConfig = 0x7f060056;
        public static final int btnEventos = 0x7f060036;
        public static final int btnFBLogin = 0x7f060087;
        public static final int btnFBLogout = 0x7f06008e;
        public static final int btnFun = 0x7f060071;
        public static final int btnGps = 0x7f060062;
        public static final int btnIndieRock = 0x7f060070;
        public static final int btnModa = 0x7f060050;
        public static final int btnPorDia = 0x7f06001a;
        public static final int btnPorSemana = 0x7f06001b;
        public static final int btnRadio = 0x7f060060;
        public static final int btnRelax = 0x7f060061;
        public static final int btnRestos = 0x7f060051;
        public static final int btnTWLogin = 0x7f060089;
        public static final int btnVisit8tracks = 0x7f060076;
        public static final int btn_radio_play_state = 0x7f060068;
        public static final int com_facebook_login_activity_progress_bar = 0x7f060039;
        public static final int com_facebook_picker_activity_circle = 0x7f060038;
        public static final int com_facebook_picker_checkbox = 0x7f06003b;
        public static final int com_facebook_picker_checkbox_stub = 0x7f06003f;
        public static final int com_facebook_picker_divider = 0x7f060043;
        public static final int com_facebook_picker_done_button = 0x7f060042;
        public static final int com_facebook_picker_image = 0x7f06003c;
        public static final int com_facebook_picker_list_section_header = 0x7f060040;
        public static final int com_facebook_picker_list_view = 0x7f060037;
        public static final int com_facebook_picker_profile_pic_stub = 0x7f06003d;
        public static final int com_facebook_picker_row_activity_circle = 0x7f06003a;
        public static final int com_facebook_picker_search_text = 0x7f060048;
        public static final int com_facebook_picker_title = 0x7f06003e;
        public static final int com_facebook_picker_title_bar = 0x7f060045;
        public static final int com_facebook_picker_title_bar_stub = 0x7f060044;
        public static final int com_facebook_picker_top_bar = 0x7f060041;
        public static final int com_facebook_search_bar_view = 0x7f060047;
        public static final int com_facebook_usersettingsfragment_login_button = 0x7f06004b;
        public static final int com_facebook_usersettingsfragment_logo_image = 0x7f060049;
        public static final int com_facebook_usersettingsfragment_profile_name = 0x7f06004a;
        public static final int detalleEvento_Descripcion = 0x7f060012;
        public static final int detalleEvento_DiaNombre = 0x7f06000b;
        public static final int detalleEvento_DiaNumero = 0x7f06000c;
        public static final int detalleEvento_Direccion = 0x7f060010;
        public static final int detalleEvento_Hora = 0x7f06000e;
        public static final int detalleEvento_Lugar = 0x7f06000f;
        public static final int detalleEvento_Mes = 0x7f06000d;
        public static final int detalleEvento_Nombre = 0x7f060011;
        public static final int elipsisBienvenida = 0x7f06001d;
        public static final int eventoDelDia_Hora = 0x7f060025;
        public static final int eventoDelDia_Nombre = 0x7f060026;
        public static final int eventosDelDia_DiaNombre = 0x7f060013;
        public static final int eventosDelDia_DiaNumero = 0x7f060014;
        public static final int eventosDelDia_Mes = 0x7f060015;
        public static final int fila1 = 0x7f06002c;
        public static final int fila2 = 0x7f06002d;
        public static final int fila3 = 0x7f06002e;
        public static final int fila4 = 0x7f06002f;
        public static final int fila5 = 0x7f060030;
        public static final int fila6 = 0x7f060031;
        public static final int fila7 = 0x7f060032;
        public static final int hybrid = 0x7f060004;
        public static final int imageView1 = 0x7f06001c;
        public static final int imgCircle = 0x7f060059;
        public static final int imgCircleRadio = 0x7f060067;
        public static final int imgFacebookUser = 0x7f06008b;
        public static final int imgLogo = 0x7f060008;
        public static final int imgSeparador = 0x7f060017;
        public static final int large = 0x7f060006;
        public static final int linLayButtons = 0x7f06005d;
        public static final int linLayButtonsGenres = 0x7f06006e;
        public static final int linLayButtonsMap = 0x7f06004d;
        public static final int linLayFBLogin = 0x7f060086;
        public static final int linLayFooterButtons = 0x7f060018;
        public static final int linLayMelodiesRows = 0x7f06007a;
        public static final int linLayRadioButtons = 0x7f060066;
        public static final int linLaySong = 0x7f06006c;
        public static final int linLayTWLogin = 0x7f060088;
        public static final int linLayVolumeControls = 0x7f06006a;
        public static final int lstAgenda = 0x7f060019;
        public static final int lstEventos = 0x7f060016;
        public static final int map = 0x7f06004c;
        public static final int nombreTrago = 0x7f060053;
        public static final int none = 0x7f060000;
        public static final int normal = 0x7f060001;
        public static final int overlay8tracksInfo = 0x7f060074;
        public static final int overlayIpanemaPresenta = 0x7f060055;
        public static final int overlayTermsIpanema = 0x7f060021;
        public static final int picker_subtitle = 0x7f060046;
        public static final int porDia_diaDeLaSemana = 0x7f060029;
        public static final int porDia_horario = 0x7f06002a;
        public static final int porDia_lblDiaNumero = 0x7f060027;
        public static final int porDia_lblMes = 0x7f060028;
        public static final int porSemana_diaYMes = 0x7f060034;
        public static final int porSemana_nombreDia = 0x7f060033;
        public static final int porSemana_tipo = 0x7f060035;
        public static final int progress_radio_play_state = 0x7f060069;
        public static final int recetaTrago = 0x7f060054;
        public static final int relLayCircle = 0x7f060058;
        public static final int relLayFBLogged = 0x7f06008a;
        public static final int relaxBtn1 = 0x7f06007b;
        public static final int relaxBtn2 = 0x7f06007c;
        public static final int relaxBtn3 = 0x7f06007d;
        public static final int relaxBtn4 = 0x7f06007e;
        public static final int relaxBtn5 = 0x7f06007f;
        public static final int relaxBtn6 = 0x7f060080;
        public static final int relaxBtn7 = 0x7f060081;
        public static final int relaxBtn8 = 0x7f060082;
        public static final int relaxBtn9 = 0x7f060083;
        public static final int satellite = 0x7f060002;
        public static final int seekBarRadio = 0x7f06006b;
        public static final int seekBarRelax = 0x7f060084;
        public static final int small = 0x7f060005;
        public static final int terrain = 0x7f060003;
        public static final int textView1 = 0x7f060020;
        public static final int textoNotificacion = 0x7f060052;
        public static final int txt8TracksAbout = 0x7f060075;
        public static final int txt8TracksDisclaimer = 0x7f060079;
        public static final int txt8TracksDisclaimer_EN = 0x7f060077;
        public static final int txtDeSol = 0x7f06005c;
        public static final int txtDescription = 0x7f06002b;
        public static final int txtFacebookUserLastName = 0x7f06008d;
        public static final int txtFacebookUserName = 0x7f06008c;
        public static final int txtHola = 0x7f060057;
        public static final int txtHrs = 0x7f06005b;
        public static final int txtModoIpanemaTermsTitulo = 0x7f060022;
        public static final int txtPlaylist = 0x7f060065;
        public static final int txtPowered8Tracks = 0x7f060064;
        public static final int txtQuedan = 0x7f06005a;
        public static final int txtSocialShare = 0x7f06005e;
        public static final int txtTerminosYCondicionesIpanema = 0x7f060023;
        public static final int txtTitle = 0x7f060009;
        public static final int txtViewSongTitle = 0x7f06006d;
        public static final int webview = 0x7f060085;
    }


    public static final class integer {
        public static final int google_play_services_version = 0x7f080000;
    }


    public static final class layout {
        public static final int agenda_evento_detalle = 0x7f030000;
        public static final int agenda_eventos_dia = 0x7f030001;
        public static final int agenda_footer = 0x7f030002;
        public static final int agenda_listado = 0x7f030003;
        public static final int bienvenido = 0x7f030004;
        public static final int cell_agenda_evento_dia = 0x7f030005;
        public static final int cell_agenda_listado_por_dia = 0x7f030006;
        public static final int cell_agenda_listado_por_semana = 0x7f030007;
        public static final int cell_agenda_listado_por_semana_fila = 0x7f030008;
        public static final int com_facebook_friendpickerfragment = 0x7f030009;
        public static final int com_facebook_login_activity_layout = 0x7f03000a;
        public static final int com_facebook_picker_activity_circle_row = 0x7f03000b;
        public static final int com_facebook_picker_checkbox = 0x7f03000c;
        public static final int com_facebook_picker_image = 0x7f03000d;
        public static final int com_facebook_picker_list_row = 0x7f03000e;
        public static final int com_facebook_picker_list_section_header = 0x7f03000f;
        public static final int com_facebook_picker_search_box = 0x7f030010;
        public static final int com_facebook_picker_title_bar = 0x7f030011;
        public static final int com_facebook_picker_title_bar_stub = 0x7f030012;
        public static final int com_facebook_placepickerfragment = 0x7f030013;
        public static final int com_facebook_placepickerfragment_list_row = 0x7f030014;
        public static final int com_facebook_search_bar_layout = 0x7f030015;
        public static final int com_facebook_usersettingsfragment = 0x7f030016;
        public static final int gps = 0x7f030017;
        public static final int incoming_call_notification = 0x7f030018;
        public static final int ipanema_presenta = 0x7f030019;
        public static final int main = 0x7f03001a;
        public static final int radio = 0x7f03001b;
        public static final int relax = 0x7f03001c;
        public static final int twitter_login = 0x7f03001d;
        public static final int user_config = 0x7f03001e;
    }


    public static final class raw {
        public static final int agua = 0x7f040000;
        public static final int bamboo = 0x7f040001;
        public static final int fuego = 0x7f040002;
        public static final int lluvia = 0x7f040003;
        public static final int olas = 0x7f040004;
        public static final int pajaros = 0x7f040005;
        public static final int rio = 0x7f040006;
        public static final int tormenta = 0x7f040007;
        public static final int viento = 0x7f040008;
    }


    public static final class string {
        public static final int TW_CALLBACK_URL = 0x7f070036;
        public static final int _3_16hs = 0x7f070078;
        public static final int _8TracksAbout = 0x7f07007a;
        public static final int _8TracksDisclaimer = 0x7f07007b;
        public static final int _8TracksDisclaimer_EN = 0x7f07007c;
        public static final int _8tracksFAQ = 0x7f07007e;
        public static final int agenda = 0x7f070048;
        public static final int agenda_pordia = 0x7f070066;
        public static final int agenda_porsemana = 0x7f070067;
        public static final int apikeyGooglePlaces = 0x7f070034;
        public static final int apikeyTracks = 0x7f070033;
        public static final int app_id = 0x7f070035;
        public static final int app_name = 0x7f07003b;
        public static final int auth_client_needs_enabling_title = 0x7f070015;
        public static final int auth_client_needs_installation_title = 0x7f070016;
        public static final int auth_client_needs_update_title = 0x7f070017;
        public static final int auth_client_play_services_err_notification_msg = 0x7f070018;
        public static final int auth_client_requested_by_msg = 0x7f070019;
        public static final int auth_client_using_bad_version_title = 0x7f070014;
        public static final int bienvenidoString1 = 0x7f070080;
        public static final int bienvenidoString2 = 0x7f07007f;
        public static final int btn_agenda = 0x7f07003d;
        public static final int btn_gps = 0x7f070040;
        public static final int btn_radio = 0x7f07003e;
        public static final int btn_relax = 0x7f07003f;
        public static final int btn_share_facebook = 0x7f070046;
        public static final int btn_share_twitter = 0x7f070045;
        public static final int cerrar = 0x7f070083;
        public static final int com_facebook_choose_friends = 0x7f070029;
        public static final int com_facebook_dialogloginactivity_ok_button = 0x7f07001a;
        public static final int com_facebook_internet_permission_error_message = 0x7f07002d;
        public static final int com_facebook_internet_permission_error_title = 0x7f07002c;
        public static final int com_facebook_loading = 0x7f07002b;
        public static final int com_facebook_loginview_cancel_action = 0x7f070020;
        public static final int com_facebook_loginview_log_in_button = 0x7f07001c;
        public static final int com_facebook_loginview_log_out_action = 0x7f07001f;
        public static final int com_facebook_loginview_log_out_button = 0x7f07001b;
        public static final int com_facebook_loginview_logged_in_as = 0x7f07001d;
        public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f07001e;
        public static final int com_facebook_logo_content_description = 0x7f070021;
        public static final int com_facebook_nearby = 0x7f07002a;
        public static final int com_facebook_picker_done_button_text = 0x7f070028;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f070026;
        public static final int com_facebook_placepicker_subtitle_format = 0x7f070025;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f070027;
        public static final int com_facebook_requesterror_password_changed = 0x7f070030;
        public static final int com_facebook_requesterror_permissions = 0x7f070032;
        public static final int com_facebook_requesterror_reconnect = 0x7f070031;
        public static final int com_facebook_requesterror_relogin = 0x7f07002f;
        public static final int com_facebook_requesterror_web_login = 0x7f07002e;
        public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f070022;
        public static final int com_facebook_usersettingsfragment_logged_in = 0x7f070023;
        public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f070024;
        public static final int common_google_play_services_enable_button = 0x7f070006;
        public static final int common_google_play_services_enable_text = 0x7f070005;
        public static final int common_google_play_services_enable_title = 0x7f070004;
        public static final int common_google_play_services_install_button = 0x7f070003;
        public static final int common_google_play_services_install_text_phone = 0x7f070001;
        public static final int common_google_play_services_install_text_tablet = 0x7f070002;
        public static final int common_google_play_services_install_title = 0x7f070000;
        public static final int common_google_play_services_invalid_account_text = 0x7f07000c;
        public static final int common_google_play_services_invalid_account_title = 0x7f07000b;
        public static final int common_google_play_services_network_error_text = 0x7f07000a;
        public static final int common_google_play_services_network_error_title = 0x7f070009;
        public static final int common_google_play_services_unknown_issue = 0x7f07000d;
        public static final int common_google_play_services_unsupported_date_text = 0x7f070010;
        public static final int common_google_play_services_unsupported_text = 0x7f07000f;
        public static final int common_google_play_services_unsupported_title = 0x7f07000e;
        public static final int common_google_play_services_update_button = 0x7f070011;
        public static final int common_google_play_services_update_text = 0x7f070008;
        public static final int common_google_play_services_update_title = 0x7f070007;
        public static final int common_signin_button_text = 0x7f070012;
        public static final int common_signin_button_text_long = 0x7f070013;
        public static final int config = 0x7f07004b;
        public static final int config_social_facebook = 0x7f070062;
        public static final int config_social_title = 0x7f070061;
        public static final int config_social_twitter = 0x7f070063;
        public static final int config_user_logout = 0x7f070065;
        public static final int config_user_picture = 0x7f070064;
        public static final int gps = 0x7f070049;
        public static final int gps_button_bares = 0x7f070069;
        public static final int gps_button_boliches = 0x7f07006c;
        public static final int gps_button_moda = 0x7f07006b;
        public static final int gps_button_restos = 0x7f07006a;
        public static final int hint_socialshare = 0x7f070044;
        public static final int lbl_de_sol = 0x7f070043;
        public static final int lbl_hola = 0x7f070041;
        public static final int lbl_quedan = 0x7f070042;
        public static final int logo_ipanema = 0x7f07003c;
        public static final int modoIpanema = 0x7f070082;
        public static final int modoIpanema_terminosYCondiciones = 0x7f070084;
        public static final int powered8track = 0x7f070079;
        public static final int radio = 0x7f070047;
        public static final int radio_acoustic = 0x7f070056;
        public static final int radio_calm = 0x7f070057;
        public static final int radio_chill = 0x7f070053;
        public static final int radio_ff = 0x7f07004d;
        public static final int radio_fun = 0x7f070055;
        public static final int radio_indie = 0x7f070054;
        public static final int radio_pause = 0x7f07004e;
        public static final int radio_play = 0x7f07004f;
        public static final int radio_playlist = 0x7f070052;
        public static final int radio_rev = 0x7f07004c;
        public static final int radio_vol_max = 0x7f070051;
        public static final int radio_vol_min = 0x7f070050;
        public static final int relax = 0x7f07004a;
        public static final int relax_melodie = 0x7f070058;
        public static final int relax_song_agua = 0x7f070059;
        public static final int relax_song_bamboo = 0x7f070077;
        public static final int relax_song_fuego = 0x7f07005e;
        public static final int relax_song_lluvia = 0x7f07005b;
        public static final int relax_song_olas = 0x7f07005a;
        public static final int relax_song_pajaritos = 0x7f070060;
        public static final int relax_song_rio = 0x7f07005f;
        public static final int relax_song_tormenta = 0x7f07005c;
        public static final int relax_song_viento = 0x7f07005d;
        public static final int separador = 0x7f070068;
        public static final int terminos_condiciones = 0x7f070081;
        public static final int test_description = 0x7f070071;
        public static final int test_dia_mes = 0x7f070072;
        public static final int test_dia_nombre = 0x7f07006e;
        public static final int test_dia_numero = 0x7f07006d;
        public static final int test_direccion = 0x7f070075;
        public static final int test_event_count = 0x7f070073;
        public static final int test_hora = 0x7f070070;
        public static final int test_lugar = 0x7f070074;
        public static final int test_mes = 0x7f07006f;
        public static final int test_titulo_evento = 0x7f070076;
        public static final int twAccessToken = 0x7f070039;
        public static final int twAccessTokenSecret = 0x7f07003a;
        public static final int twConsumerKey = 0x7f070037;
        public static final int twConsumerSecret = 0x7f070038;
        public static final int visit8tracks = 0x7f07007d;
    }


    public static final class style {
        public static final int AppBaseTheme = 0x7f0a0002;
        public static final int AppTheme = 0x7f0a0003;
        public static final int SeekBaripanema_theme = 0x7f0a0004;
        public static final int com_facebook_loginview_default_style = 0x7f0a0000;
        public static final int com_facebook_loginview_silver_style = 0x7f0a0001;
        public static final int ipanema_theme = 0x7f0a0005;
    }


    public static final class styleable {
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adUnitId = 1;
        public static final int[] IpanemaTextView = {
            0x7f010022
        };
        public static final int IpanemaTextView_fontName = 0;
        public static final int[] MapAttrs = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 
            0x7f01000e, 0x7f01000f
        };
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int[] com_facebook_friend_picker_fragment = {
            0x7f010017
        };
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        public static final int[] com_facebook_login_view = {
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f
        };
        public static final int com_facebook_login_view_confirm_logout = 0;
        public static final int com_facebook_login_view_fetch_user_info = 1;
        public static final int com_facebook_login_view_login_text = 2;
        public static final int com_facebook_login_view_logout_text = 3;
        public static final int[] com_facebook_picker_fragment = {
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 
            0x7f010016
        };
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        public static final int com_facebook_picker_fragment_title_text = 3;
        public static final int[] com_facebook_place_picker_fragment = {
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
        };
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        public static final int[] com_facebook_profile_picture_view = {
            0x7f010020, 0x7f010021
        };
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        public static final int com_facebook_profile_picture_view_preset_size = 0;
    }
}
