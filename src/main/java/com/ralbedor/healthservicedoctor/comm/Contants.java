/*
 * Holds the app's shared constants: build flags, HTTP header names, marker contact ids for special
 * conversation types, keys for group actions, and the server base address. The nested APIURL enum
 * maps each server endpoint to a relative path template, with parameters in braces such as
 * {UserId}, and joins it to SERVER_HOST on request. SERVER_HOST is read from the system property
 * server.host only once, when the class is initialized. That property must therefore be set before
 * anything touches this class, or the built-in default host is kept for the rest of the run.
 */
package com.ralbedor.healthservicedoctor.comm;

public class Contants
{

    /**
     * A static final primitive with a constant value is a compile-time constant, so other classes
     * inline it when compiled; changing it needs those classes rebuilt, not just this one.
     */
    public static final boolean isOnline=true;
    /**
     * Also a compile-time constant that callers inline; its value carries no meaning within this
     * class.
     */
    public static final int VERSION_INSTALL_CODE = 10086;
    public static final String BEAR_HEADER="Bear";
    /**
     * Standard HTTP header name, kept here so header maps use one spelling.
     */
    public static final String CONTENT_TYPE="Content-Type";

    /**
     * 对话类型
     */
    /**
     * 系统通知
     */
    public static final String SYSTEM_NOTION_CONTACT_ID = "#$*&_system_notion_contact_id_&*$#";
    /**
     * 签约服务包确认
     */
    public static final String CONTRACT_SERVICE_CONTACT_ID = "#$*&_contract_service_contact_id_&*$#";
    /**
     * 关注判断
     */
    public static final String FOUCS_CONTACT_ID = "#$*&_foucs_contact_id_&*$#";
    /**
     * 增值服务消息
     */
    public static final String HEALTH_ADVANCE_CONTACT_ID = "#$*&_health_advance_contact_id_&*$#";
    /**
     * 健康教育信息
     */
    public static final String HEALTH_EDUCATION_CONTACT_ID = "#$*&_health_education_contact_id_&*$#";

    /**
     * 健康教育继续
     */
    public static final String HEALTH_EDUCATION_CONTINUE_ID = "#$*&_health_education_continue_id_&*$#";

    /**
     * 群消息会话标识
     */
    public static final String MESSAGE_GROUP = "Message_group";
    /**
     * Counterpart of MESSAGE_GROUP, marking a one-to-one conversation rather than a group one.
     */
    public static final String MESSAGE_SINGLE = "Message_single";
    /**
     * 群操作标识
     */
    // 创建群
    public static final String EXTRA_CREATE_GROUP = "create_group";
    // 添加成员
    public static final String EXTRA_ADD_MEMBER = "add_member";
    // 创建团队
    public static final String EXTRA_CREATE_TEAM = "create_team";


    /**
     * 服务器部署
     */
    public static final String getHost() {
        // The setting server.host points every APIURL at another server (such as the stand-in on
        // this machine), because getUrl prefixes all paths with it; the fixed host is the default.
        return System.getProperty("server.host", "https://www.clinic-portal.example:8242/Altar.API.Doctor"); //正式
    }

    /**
     * 服务器地址
     */
    public static final String SERVER_HOST = getHost();

    //防疫课堂页签
    public static String TabName = "防疫课堂";
    /**
     * Unlike the other fields, TabName and Description are not final, so any code can reassign
     * them at runtime, and readers see the latest value.
     */
    public static String Description = "了解疫情防疫相关知识";

    /**
     * Each constant keeps only a path relative to SERVER_HOST; getUrl adds the host, and brace
     * placeholders are left in the returned text unfilled.
     */
    public enum APIURL {

        /**
         * INIT and REGIST map to the same path; only their constant names tell them apart, which
         * matters for getCode and the static getValue.
         */
        INIT("/api/Accounts/Register"),
        SIGNIN("/api/Accounts/Signin"),//登录请求验证码
        /**
         * The {docName} placeholder sits in the query string, so the returned URL still contains
         * the literal braces until a caller replaces them.
         */
        GET_ACCOUNTS_ORGLIST("/api/Accounts/LoadOrgsByDocName?docName={docName}"),
        LOGIN("/api/Accounts/LoginV11"),//登录
        LOGOUT("/api/Accounts/Logout"),
        REGIST("/api/Accounts/Register"),//注册
        SET_PASSWORD("/api/Accounts/ChangePassword"),//设置密码
        ChangeMobile("/api/Accounts/ChangeMobile"),//修改手机号
        ChangeName("/api/Accounts/ChangeName"),//修改姓名
        GET_ACCOUNTS_LOADACCOUNT("/api/Accounts/LoadAccount"),
        GET_LISTCONTACTS("/api/Accounts/ListContacts"),
        /**
         * The placeholder spelling varies between endpoints ({Mobile} here, {mobile} just below),
         * so any substitution must match the exact spelling in each path.
         */
        REQUEST_CAPTCHA("/api/Signed/RequestCaptcha?Mobile={Mobile}"), //请求验证码
        REQUEST_SWNDAUTHCODE("/api/Extra/SendAuthCode?model={model}&mobile={mobile}"), //权限发送验证码
        /**
         * Takes three placeholders, the same model and mobile as the send request plus the code
         * being checked.
         */
        GET_CHECKAUTHCODE("/api/Extra/CheckAuthCode?model={model}&mobile={mobile}&code={code}"), //校验验证码


        /**
         * Skip and Take page through results, for example Skip=20, Take=10 for the third page of
         * ten.
         */
        GET_CHATS_LISTMESSAGES("/api/Chats/ListMessages?Skip={Skip}&Take={Take}"),

        /**
         * Here {Id} is a path segment, not a query parameter, so the value goes inside the path
         * itself.
         */
        POST_CHATS_DELETEMESSAGE("/api/Chats/DeleteMessage/{Id}"),

        GET_CHATS_GETINQUIRYFORMTEMPLATELIST("/api/Chats/GetInquiryFormTemplateList"),
        GET_CHATS_LOADWORDS("/api/Chats/LoadWords"),

        POST_CHATS_UPDATEWORDS("/api/Chats/UpdateWords"),
        /**
         * 添加症状
         */
        GET_SYMPTOM_ID("/api/Chats/AddSymptom"),
        /**
         * 上传干预记录
         */
        POST_CHATS_UPLOADMEDDLE("/api/Chats/UploadMeddle"),

        POST_CHATS_REMOVEMEDDLE("/api/Chats/RemoveMeddle"),
        /**
         * 档案地址
         */
        GET_CHATS_LOADARCHIVEURL("/api/Chats/LoadArchiveUrl?UserId={UserId}"),


        POST_CHATS_CREATETAG("/api/Chats/CreateTag"),

        POST_CHATS_UPDATETAG("/api/Chats/UpdateTag"),

        POST_CHATS_DELETETAG("/api/Chats/DeleteTag"),

        GET_CHATS_GETTAGS("/api/Chats/GetTags"),

        POST_CHATS_UPDATETAGUIDS("/api/Chats/UpdateTagUIDs"),


//       随访任务
        POST_FOLLOWUP_WHEREAMI("/api/Followup/WhereAmI"),
        POST_FOLLOWUP_CREATEFOLLOWUPV9_1("/api/Followup/CreateFollowPlanV9_1"),
        POST_FOLLOWUP_CREATEFOLLOWUP("/api/Followup/CreateFollowup"),

        GET_FOLLOWUP_GETFOLLOWUPSBYUID("/api/Followup/GetFollowupsByUID?uid={uid}"),//accountId

        /**
         * GET_FOLLOW_UP_TYPES further down has the same path, so both constants give the same URL.
         */
        GET_FOLLOWUP_GETFOLLOWUPTYPES("/api/Followup/GetFollowupTypes"),
        GET_FOLLOWUP_GETFOLLOWUPTYPESUNSUBMITTED("/api/Followup/GetFollowupsUnSubmitted"),

        /**
         * The vital-sign endpoints below come in threes: From/To for a time range, Newest with a
         * count, and All with Skip/Take paging. Range and newest paths use /api/AuthUser, and the
         * All paths use /api/Datas.
         */
        GET_DATAS_LISTBPS("/api/AuthUser/ListBPs?UserId={UserId}&From={From}&To={To}"),
        GET_DATAS_LISTNEWESTBPS("/api/AuthUser/ListNewestBPs?UserId={UserId}&Count={Count}"),
        GET_DATAS_LISTALLBPS("/api/Datas/ListAllBPs?UserId={UserId}&Skip={Skip}&Take={Take}"),
        GET_DATAS_LISTBSS("/api/AuthUser/ListBSs?UserId={UserId}&From={From}&To={To}"),
        GET_DATAS_LISTNEWESTBSS("/api/AuthUser/ListNewestBSs?UserId={UserId}&Count={Count}"),
        GET_DATAS_LISTALLBSS("/api/Datas/ListAllBSs?UserId={UserId}&Skip={Skip}&Take={Take}"),
        /**
         * From here on the user placeholder is {uid} and the newest-count placeholder is lowercase
         * {count}, unlike {UserId} and {Count} in the blood pressure and blood sugar entries
         * above.
         */
        GET_DATAS_LISTHEARTRATE("/api/AuthUser/ListHeartRate?uid={uid}&From={From}&To={To}"),
        GET_DATAS_LISTNEWESTHEARTRATE("/api/AuthUser/ListNewestHeartRate?uid={uid}&count={count}"),
        GET_DATAS_LISTALLHEARTRATE("/api/Datas/ListAllHeartRate?uid={uid}&Skip={Skip}&Take={Take}"),
        GET_DATAS_LISTBLOODOXYGEN("/api/AuthUser/ListBloodOxygen?uid={uid}&From={From}&To={To}"),
        GET_DATAS_LISTNEWSETBLOODOXYGEN("/api/AuthUser/ListNewsetBloodOxygen?uid={uid}&count={count}"),
        GET_DATAS_LISTALLBLOODOXYGEN("/api/Datas/ListAllBloodOxygen?uid={uid}&Skip={Skip}&Take={Take}"),
        GET_DATAS_LISTBREATHRATE("/api/AuthUser/ListBreathRate?uid={uid}&From={From}&To={To}"),
        GET_DATAS_LISTNEWESTBREATHRATE("/api/AuthUser/ListNewestBreathRate?uid={uid}&count={count}"),
        GET_DATAS_LISTALLBREATHRATE("/api/Datas/ListAllBreathRate?uid={uid}&Skip={Skip}&Take={Take}"),
        /**
         * This range endpoint sits under /api/Datas, while the other From/To entries sit under
         * /api/AuthUser.
         */
        GET_DATAS_LISTTEMPERTURE("/api/Datas/ListTemperture?uid={uid}&From={From}&To={To}"),
        GET_DATAS_LISTNEWESTTEMPERTURE("/api/AuthUser/ListNewestTemperture?uid={uid}&count={count}"),//获取最新体温信息
        GET_DATAS_LISTALLTEMPERTURE("/api/Datas/ListAllTemperture?uid={uid}&Skip={Skip}&Take={Take}"),
        GET_DATAS_LISTHEARTSPECTRUM("/api/AuthUser/ListHeartSpectrum?uid={uid}&From={From}&To={To}"),
        GET_DATAS_LISTNEWESTHEARTSPECTRUM("/api/AuthUser/ListNewestHeartSpectrum?uid={uid}&count={count}"),
        GET_DATAS_LISTALLHEARTSPECTRUM("/api/Datas/ListAllHeartSpectrum?uid={uid}&Skip={Skip}&Take={Take}"),


        GET_HEALTH_DOCMENT("/api/Datas/MedicalHistort"),
        GET_DATAS_MEDICALSERVICE("/api/Datas/MedicalService"),

        /**
         * Versioned variants of the medical service call: V2 lives under /api/AuthUser and V1
         * under /api/Datas/MedicalService1, next to the unversioned GET above.
         */
        POST_DATAS_MEDICALSERVICEV2("/api/AuthUser/MedicalServiceV2"),

        POST_DATAS_MEDICALSERVICEV1("/api/Datas/MedicalService1"),
        GET_HEALTH_NOTICE("/api/Articles/GetNewsUrl"),
        GET_SYMPTOM_FORM("/api/Chats/LoadSymptom"),

        /*==============================反馈接口================================ */
        CreateFeedback("/api/Accounts/CreateFeedback?content={content}"),
        /*==============================签约接口================================ */
        POST_AGREE_APPLICATION("/api/Signed/AgreeApplicationNew?sid={sid}&uid={uid}"),
        /**
         * Despite the POST prefix in the name, the parameter travels in the query string as {sid},
         * not in a request body defined here.
         */
        POST_AGREE_LISTSERVICEITEMS("/api/Signed/ListServiceItemsBySID?sid={sid}"),
        POST_AGREE_LOADCITIZENSIGNINFO("/api/Signed/LoadCitizenSignInfoBySIDAndUID?sid={sid}&uid={uid}"),


        POST_CREATE_MEDICAL_FORM("/api/Chats/CreateInquiryForm"),
        GET_FAMILY_CONSTITUTION("/api/Family/LoadFamiliesConstitution"),
        /**
         * The family variants take both a family id {f_id} and a user id {u_id}, unlike the
         * single-user blood pressure endpoints.
         */
        GET_FAMILY_DATAS_LISTNEWESTBPS("/api/Family/ListNewestBPs?f_id={f_id}&u_id={u_id}&Count={Count}"),
        GET_FAMILY_DATAS_LISTBPS("/api/Family/ListBPs?f_id={f_id}&u_id={u_id}&From={From}&To={To}"),
        GET_MEDICAL_FORM_URL("/api/Chats/GetInquiryForm"),


        //        新接口
        GET_LASTEST_VERSION_FNFO("/api/Extra/GetAPKVersion"),
        GET_EXTRA_LOADAPPVERSION("/api/Extra/LoadAPPVersion"),
        GET_LOAD_DICTIONARY("/api/Datas/LoadDictionaryMetaForApp"),
        GET_SERVICE_AREA_LIST("/api/Datas/ListAllServiceAreas"),


        POST_CREATE_IM_GROUP("/api/IMGroup/CreateIMGroup?groupid={groupid}"),
        POST_DISSOLVE_GROUP("/api/IMGroup/DissolveGroup?tid={tid}&ownerID={ownerID}"),


        GET_NEWESTBPANDBS("/api/Datas/GetNewestBPAndBS?uid={uid}&count={count}"),


        GET_FOLLOW_UP_TYPES("/api/Followup/GetFollowupTypes"),
        GET_LOAD_FOLLOW_UP_PLAN("/api/Followup/LoadFollowPlanByType?Type={Type}&page={page}&num={num}"),


        POST_CREATE_MANAGER_PLAN("/api/ManagePlan/CreateManagePlan"),
        GET_DELETE_MANAGER_PLAN("/api/ManagePlan/DeleteManagePlan?managePlanId={managePlanId}"),
        /**
         * The path ends in a slash and has no placeholder; getUrl returns it as is, so any plan id
         * has to be appended after the returned URL.
         */
        GET_LOAD_MANAGER_PLAN("/api/ManagePlan/LoadManagePlanById/"),

//        accountid

        GET_LIST_MANAGER_PLAN_BY_UID_AND_STATE("/api/ManagePlan/ListManagePlanByUIDAndState?uid={uid}&state={state}&page={page}&num={num}"),
        /**
         * Same paging scheme as the entry above ({page} and {num}), but it filters by tag instead
         * of user id.
         */
        GET_LIST_MANAGER_PLAN_BY_TAG_AND_STATE("/api/ManagePlan/ListManagePlanByTagAndState?tag={tag}&state={state}&page={page}&num={num}"),//标签管理
        POST_UPDATE_MANAGER_PLAN("/api/ManagePlan/UpdateManagePlan"),
        GET_LIST_FOLLOW_PLAN_MANAGE("/api/Followup/ListFollowFormByManageId?manageId={manageId}"),


        //==========================新的预约接口=============================
        GET_HOSPITALREGISTERV1_2_GETALLDEPTS("/api/HospitalAppoint/GetAllDepts"),

        POST_HOSPITALREGISTERV1_2_GETDOCTORS("/api/HospitalAppoint/GetDoctors"),

        POST_HOSPITALREGISTERV1_2_LOADSCHEDULE("/api/HospitalAppoint/LoadSchedule"),

        POST_HOSPITALREGISTERV1_2_LOADSCHEDULESUBPERIOD("/api/HospitalAppoint/LoadScheduleSubPeriod"),

        GET_HOSPITALREGISTERV1_2_LISTHOSPITALS("/api/HospitalAppoint/ListHospitals"),

        POST_HOSPITALREGISTERV1_2_CREATEAPPIONTMENT("/api/HospitalAppoint/CreateAppiontment"),

        POST_HOSPITALREGISTERV1_2_CANCLEAPPIONTMENT("/api/HospitalAppoint/CancleAppiontment"),

        /**
         * POST_COMMITPERSONCONTENT near the end of the enum has the same path, so both constants
         * build the same URL.
         */
        POST_HOSPITALREGISTERV1_2_COMMITPERSONCONTENT("/api/HospitalAppoint/CommitPersonContent"),

        /**
         * The query ends in lastTime= with no placeholder, so getUrl yields an empty lastTime
         * value unless text is appended to the result.
         */
        POST_HOSPITALREGISTERV1_2_LOADPERSONCONTENT("/api/HospitalAppoint/LoadPersonContent?lastTime="),

        GET_HOSPITALREGISTERV1_2_GETREGISTERRECORD("/api/HospitalAppoint/GetRegisterRecordForPage?page={page}&row={row}"),

        POST_HOSPITALREGISTERV1_2_LOADHOSPITALBYNAME("/api/HospitalAppoint/LoadHospitalByName?name={name}"),


        POST_REGISTER_GETALLPREDEPARTMENT("/api/Register/GetAllPreDepartment"),

        POST_REGISTER_SEARCHPROFICIENTINFO("/api/Register/SearchProficientInfo"),

        POST_REGISTER_SEARCHSCHEDUAL("/api/Register/SearchSchedual"),

        POST_REGISTER_SEARCHSCHEDUALDETIA("/api/Register/SearchSchedualDetia"),

        POST_REGISTER_ADDREGAPPLY("/api/Register/AddRegApply"),

        /**
         * Cancelling needs three placeholders filled: regId, remark and applyId.
         */
        POST_REGISTER_CANCELREGAPPLY("/api/Register/CancelRegApply?regId={regId}&remark={remark}&applyId={applyId}"),

        POST_REGISTER_GETALLCLINICDEPARTMENT("/api/Register/GetAllClinicDepartment"),

        POST_REGISTER_GETREGCLINIC("/api/Register/GetRegClinic"),

        POST_REGISTER_SEARCHNORMALPLAN("/api/Register/SearchNormalPlan"),

        POST_REGISTER_GETPLANINFO("/api/Register/GetPlanInfo"),

        POST_REGISTER_ADDNORMALREGAPPLY("/api/Register/AddNormalRegApply"),

        /**
         * Same three placeholders as POST_REGISTER_CANCELREGAPPLY, but for the normal registration
         * path.
         */
        POST_REGISTER_CANCELNORMALREGAPPLY("/api/Register/CancelNormalRegApply?regId={regId}&remark={remark}&applyId={applyId}"),

        POST_REGISTER_GETREGISTERRECORD("/api/Register/GetRegisterRecord"),

        POST_REGISTER_CHECKHOSID_RMYYTEST("/api/Register/CheckHosID_RMYY?name={name}&type={type}&num={num}"),


        //        医院列表
        GET_HOSPITALS_NEW("/api/RegisterNew/ListHospitals"),
        GET_LOADBORNINFO("/api/Followup/LoadBornInfo"),


        GET_APP_STARTIMG("/api/AppData/GetAppStartImg"),
        GET_APP_ARTICLETABINFO("/api/AppData/GetArticleTabInfo"),

        GET_LISTSERVICEPRICE("/api/SignedAgreement/ListServicePriceItems"),//签约服务项
        /**
         * {id} is a path segment here, while the next entry passes its id as the query placeholder
         * {SingId}.
         */
        GET_LOADAGREEMENT_BYSINGID("/api/SignedAgreement/LoadAgreementBySignId/{id}"),//获取协议详情
        GET_LISTSIGNSERVICEPRICE("/api/SignedAgreement/ListSignServicePriceItems?SingId={SingId}"),//查看签约的服务项
        GET_LISTFAMILYMEMBERBYSIGNID("/api/SignFamily/ListFamilyMemberBySignId?signId={signId}"),//查看家庭成员

        /**
         * Same signId query as the entry above, but served by the ForWX path.
         */
        GET_LISTFAMILYMEMBERBYSIGNID_WX("/api/SignFamily/ListFamilyMemberBySignIdForWX?signId={signId}"),//查看家庭成员

        GET_LISTUSERLABELDICT("/api/SignFamily/ListUserLabelDict"),//健康标签字典

        /**
         * Updates one member through the {signMemeberId} query placeholder; the plural variant
         * below carries no placeholder.
         */
        POST_UPDATESIGNEDUSERLABLE("/api/SignFamily/UpdateUserLabel?signMemeberId={signMemeberId}"),//单独更新健康标签
        POST_UPDATESIGNEDUSERLABLES("/api/SignFamily/UpdateUserLabels"),//批量更新健康标签
        GET_DELETESIGNEDUSERLABLES("/api/SignFamily/DeleteUserLabelByUserId?userId={userId}"),//批量删除健康标签

        /**
         * 获取档案信息
         *
         */

        GET_ARCHIVES_GETBASEDOSSIER("/api/AuthUser/GetBaseDossier?IdentityNo={IdentityNo}"),//获取基本档案信息

        /**
         * The three archive lookups are keyed by {IdentityNo}; the list call below also takes
         * {Classif}.
         */
        GET_CLASSIFLIST("/api/AuthUser/GetClassifList?IdentityNo={IdentityNo}"),//获取档案文件分类

        GET_ARCHIVESLISTBYCLASSIF("/api/AuthUser/GetArchivesListByClassif?IdentityNo={IdentityNo}&Classif={Classif}"),


        POST_DOCTORAID_GETFIRSTAIDURL("/api/DoctorAid/GetFirstAidUrlV2"),
        POST_DOCTORAID_SUB_120C("/api/DoctorAid/Sub_120CPC"),
        GET_LISTUSERLABEL("/api/SignFamily/ListUserLabel?userId={userId}"),//获取健康标签

        POST_SEARCHUHID("/api/UHID/SearchUHID"),
        POST_CHECKAUTH("/api/UHID/CheckAuth"),
        POST_GETUHIDAUTHURL("/api/UHID/GetUHIDAuthUrl"),
        POST_GETUHIDAUTHSTATUS("/api/UHID/GetUHIDAuthStatus"),
        POST_SENDUHIDSMSCODE("/api/UHID/SendUHIDSMSCode"),
        POST_VERIFYSMSCODE("/api/UHID/VerifySMSCode"),
//============获取签约标签================

        GET_SIGNED_GETALLCITIZENLABELS("/api/Signed/GetAllCitizenLabels"),
//============获取社区待认证居民列表================

        POST_GETPAGGINGWAITSIGNCITIZEN("/api/Signed/GetPaggingWaitSignCitizenV2"),

//        ==================获取群成员===================================

        GET_GROUPLISTMEMBER_BY_DOCTORID("/api/Accounts/GroupListMemberByDoctorId?doctorId={doctorId}"),//获取该医生所在的群列表
//        ==================获取申请人信息===================================
        GET_GETAPPLICANT("/api/Signed/GetApplicant?docUserId={docUserId}"),
//        ==================获取系统时间===================================
        GET_GETSYSTIME("/api/Datas/GetSysTime"),

        //        ==================获取签约协议===================================
        POST_VIEWAGREEMENT("/api/SignedAgreement/ViewAgreement"),
        //        提交签约信息
        POST_GREATEHSESIGNINFO("/api/SignedV10/CreateSignV3"),
        /**
         * The package and bag lookups form a chain by id: the area id gives packages, and a
         * package id gives its bags.
         */
        GET_LISTHSESERVICEPACKAGEBYINSTITUIONID("/api/SignedV10/ListHSEServicePackageByInstituionId?ServerAreaId={ServerAreaId}"),
        GET_HSESERVICEBAGLISTBYPACKAGEID("/api/SignedV10/HSEServiceBagListByPackageId?PackageId={PackageId}"),
        POST_CANSIGN("/api/SignedV10/CanSign"),//验证是否可以签署签约合同
        POST_CANSIGNPACKAGEITEM("/api/SignedV10/CanSignPackageItem"),//判断套餐项是否可以签约
        POST_LOADFAMILYGROUPBYHOUSEMASTER("/api/SignFamily/LoadFamilyGroupByHousemaster?housermasterId={housermasterId}"),//获取签约家庭列表

        //        签约列表筛选查询
        GET_LISTCONFIRMCITIZENS("/api/SignedV10/ListConfirmCitizens?name={name}&identityNo={identityNo}&streetId={streetId}"),
        GET_LISTREQUESTSIGNINFO("/api/Signed/ListRequestSignInfo"),

//           获取预诊单
         GET_LISTDCASC("/api/Followup/ListDCASC?uid={uid}"),
//         新增预诊单
         GET_DCASURL("/api/Followup/GetDCASCUrl"),
        /**
         * 隐私政策同意
         */
        GET_AGREEPORIMACYPOLICY("/api/Accounts/UpdatePrimacyPolicyVersion"),
        /**
         * 新冠在线医生
         */
        GET_SARSCOV2DOCTORONLINE("/api/Accounts/SARSCoV2DoctorOnLine"),
        /**
         * 根据IM账号获取居民
         */
        GET_CITIZENBYIMID("/api/Accounts/GetCitizenByIMID"),

        /**
         * 文章分类信息
         */
        GET_LISTARTICLEMAINCLASSBYCITIZENID("/api/Articles/ListArticleMainClass"),

        /**
         * Same path as GET_LISTARTICLEMAINCLASSBYCITIZENID above; the two constants differ only by
         * name.
         */
        GET_LISTARTICLEMAINCLASS("/api/Articles/ListArticleMainClass"),

        /**
         * {id} is embedded in the path, not in the query string.
         */
        GET_LISTARTICLECHILDCLASS("/api/Articles/ListArticleChildClass/{id}"),

        /**
         * Page-based paging with {page} and {num}, unlike the Skip/Take pairs used for the data
         * lists.
         */
        GET_LISTARTICLEBYMAINID("/api/Articles/ListArticleBYMainId?MainId={MainId}&page={page}&num={num}"),

        GET_LISTARTICLEBYCHILDID("/api/Articles/ListArticleBYChildId?ChildId={ChildId}&page={page}&num={num}"),

        GET_LOADARTICLEBYID("/api/Articles/LoadArticleById?articleId={articleId}"),

        GET_LOADARTICLE("/api/Articles/LoadArticle?articleId={articleId}&classId={classId}"),
//        预约相关接口
        POST_APPOINTH5URL("/api/Appointment/GetAppointH5Url"),
        POST_APPOINTPayAPPLY("/api/Appointment/PayApply"),
        POST_APPOINTPayQUERY("/api/Appointment/PayQuery"),
        POST_APPOINTREFUND("/api/Appointment/Refund"),
        POST_APPOINTREFUNDQUERY("/api/Appointment/RefundQuery"),
        POST_LISTAPPOINTMENTS("/api/Appointment/ListAppointments"),
        GET_LHJK_LISTHOSPITALS("/api/Appointment/ListHospitals"),
        POST_LHJK_LISTDEPTS("/api/Appointment/ListDepts"),
        /**
         * Hospitals are looked up by {unifiedOrgCode} here rather than by an internal id.
         */
        GET_LHJK_HOSPITAL("/api/Appointment/GetHospital?unifiedOrgCode={unifiedOrgCode}"),
        POST_LHJK_LISTNORMALDEPTS("/api/Appointment/ListNormalDepts"),

        GET_LHJK_APPOINTMENTBYID("/api/Appointment/GetAppointmentById?orderId={orderId}"),


        POST_LHJK_LISTDOCTORS("/api/Appointment/ListDoctors"),
        POST_LHJK_LISTSCHEDULES("/api/Appointment/ListSchedules"),
        POST_LHJK_LISTSOURCES("/api/Appointment/ListSources"),
        POST_LISTDEPTDOCTORS("/api/Appointment/ListDeptDoctors"),
        POST_LISTSCHEDULESUB("/api/Appointment/ListScheduleSub"),
        POST_LHJK_SUBAPPOINTMENT("/api/Appointment/SubAppointment"),
        POST_LHJK_CANCELAPPOINTMENT("/api/Appointment/CancelAppointment"),
        /**
         * Duplicates the path of POST_HOSPITALREGISTERV1_2_COMMITPERSONCONTENT.
         */
        POST_COMMITPERSONCONTENT("/api/HospitalAppoint/CommitPersonContent"),
        /**
         * 医院预约网页
         */
        POST_HOSPITALAPTWEB("/api/Appointment/GetHospitalAptWeb"),
        /**
         * 获取ZhongJing地址
         */
        GET_ZHONGJINGURL("/api/OtherCom/GetZhongJingUrl"),




        /**
         * END is the last constant, and its value has no leading slash, so getUrl appends "end"
         * right after the host with no separator.
         */
        END("end");


        /**
         * Set only by the constructor among the shown code, so each constant keeps the path it was
         * declared with.
         */
        private String value;

        APIURL(String value) {
            this.value = value;
        }

        /**
         * Plain concatenation with no separator or encoding. For example, LOGOUT gives the host
         * followed by /api/Accounts/Logout, and placeholders such as {Skip} stay in the text.
         */
        public String getUrl() {
            return SERVER_HOST + value;
        }

        /**
         * Returns the relative path alone, without SERVER_HOST, still holding any brace
         * placeholders.
         */
        public String getValue() {
            return value;
        }

        /**
         * Returns the constant's declared name, e.g. "LOGOUT", which is also what toString and the
         * static getValue lookup use.
         */
        public String getCode() {
            return this.name();
        }

        /**
         * Scans every constant in declaration order and compares names with case-sensitive equals.
         * getValue("LOGOUT") returns "/api/Accounts/Logout", while getValue("logout") matches
         * nothing. A null code matches no constant, because equals(null) is false, so null is
         * returned through the fallback.
         */
        public static String getValue(String code) {
            for (APIURL apiUrl : APIURL.values()) {
                if (apiUrl.getCode().equals(code)) {
                    return apiUrl.getValue();
                }
            }

            // On no match the input comes back unchanged, so a caller cannot tell an unknown name
            // from a value that was already a path.
            return code;
        }

        /**
         * Returns the name rather than the path, so string concatenation or logging shows e.g.
         * "LOGIN", not its URL.
         */
        public String toString() {
            return this.name();
        }
    }
}
